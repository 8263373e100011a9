/*
 * Carries a fetched image source with its optional MIME type and DataSource as a FetchResult, with
 * hand-written copy, equals and hashCode that all cover the same three properties.
 */
package app.fetch.result

import coil.decode.DataSource
import coil.decode.ImageSource

class SourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult() {

    fun copy(
        source: ImageSource = this.source,
        mimeType: String? = this.mimeType,
        dataSource: DataSource = this.dataSource,
    ): SourceResult = SourceResult(source, mimeType, dataSource)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType adds 0, which matches equals, where two null types compare equal.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
