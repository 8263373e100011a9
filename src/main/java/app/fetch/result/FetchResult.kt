package app.fetch.result

/** What a fetch gives; [SourceResult] is the one kind, a source still to decode. */
sealed class FetchResult
