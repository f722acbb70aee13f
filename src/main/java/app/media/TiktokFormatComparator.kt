/*
 * Sorts download formats by the key useCase.qualityOrder derives from each format's quality,
 * largest key first.
 */
package app.media

import hi.DownloadOptions
import net.galvivik.helper.lib.content.usecases.ParseFromSavefromUseCase

class TiktokFormatComparator(
    private val useCase: ParseFromSavefromUseCase
) : Comparator<DownloadOptions.Format> {
    /**
     * The arguments are swapped, so formats sort by parsed quality number, highest first: 1080
     * comes before 720.
     */
    override fun compare(a: DownloadOptions.Format, b: DownloadOptions.Format): Int {
        val first = useCase.qualityOrder(b.quality)
        val second = useCase.qualityOrder(a.quality)
        // With a keyed 3 and b keyed 7, the result is positive, so b sorts first; equal keys
        // return 0.
        return compareValues(first, second)
    }
}
