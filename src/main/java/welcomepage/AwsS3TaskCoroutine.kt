/*
 * Fetches the S3 list from the repository, then caches it in AwsS3Settings both as objects and as
 * a JSON string.
 */
package welcomepage

internal class AwsS3TaskCoroutine(private val viewModel: WelcomePageViewModel) {
    private val repository = viewModel.repository

    suspend operator fun invoke() {
        val list = repository.fetchAwsS3List()
        AwsS3Settings.savedList = list
        AwsS3Settings.store.value = GsonHolder.gson.toJson(list)

    }

}
