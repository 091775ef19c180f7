package welcomepage

/** The scope CollectedAsyncLambda launches the start-up tasks in. */
typealias CollectedAsyncScope = kotlinx.coroutines.CoroutineScope
