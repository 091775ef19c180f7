/*
 * A closed set of event kinds, so a when over it can be exhaustive.
 */
package di

/** The kinds of tracking events that the analytics events report. */
enum class TrackingEventType {
    HotSaleRankingList,
    InfoModuleAlbum,
    InfoModuleArticle,
    InfoModuleVideo,
    ShoppingCartAddToCart,
    WishListAddToCart,
}
