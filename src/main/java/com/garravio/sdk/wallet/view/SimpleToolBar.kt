/*
 * Builds a horizontal bar in code from three child views added in a fixed order: navigation icon,
 * title, entry. The title takes all remaining width, which pushes the entry to the end. Each
 * setter changes its child directly. Setting the icon or the entry also makes it visible, so an
 * unset one takes no space.
 */
package com.garravio.sdk.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The wallet screens' top bar: a navigation icon, a title and an optional text entry at the end.
 * The icon and the entry stay hidden until they are set.
 */
class SimpleToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val navigation = ImageView(context).apply { visibility = GONE }
    private val title = TextView(context).apply { textSize = 18f }
    private val entry = TextView(context).apply { visibility = GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 12dp converted to pixels. At density 2.0 this gives 24px, which is used for all four
        // paddings and the title's start margin.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(navigation)
        // A width of 0 with weight 1 gives the title all the space left between the icon and the
        // entry.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        addView(entry)
    }

    fun setNavigationButton(@DrawableRes icon: Int, @ColorInt color: Int, onClick: () -> Unit) {
        navigation.setImageResource(icon)
        // A later setTitleColor call replaces this tint with the title colour.
        navigation.setColorFilter(color)
        navigation.setOnClickListener { onClick() }
        navigation.visibility = VISIBLE
    }

    fun setTitle(title: String) {
        // this.title is the TextView field; the parameter has the same name.
        this.title.text = title
    }

    /** The bar's foreground colour: the title, the navigation icon and the entry. */
    fun setTitleColor(@ColorInt color: Int) {
        title.setTextColor(color)
        navigation.setColorFilter(color)
        entry.setTextColor(color)
    }

    /**
     * There is only one entry view, so a second call replaces the first call's text, colour and
     * action.
     */
    fun addEntry(title: String, @ColorInt color: Int, onClick: () -> Unit) {
        entry.text = title
        // A later setTitleColor call overrides this colour.
        entry.setTextColor(color)
        entry.setOnClickListener { onClick() }
        entry.visibility = VISIBLE
    }
}
