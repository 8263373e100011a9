/*
 * Checks image-loading parts built on Coil. FileCacheKey and UriCacheKey derive cache keys. The
 * request manager attached to a view tracks, restarts and disposes that view's request.
 * SourceResult equality depends on its three constructor parts. idle() drains Robolectric's main
 * looper, so restarts and disposals posted there have run before assertions. withNightMode gives
 * contexts that differ only in their night-mode bits.
 */
package miscparts

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.fetch.result.SourceResult
import app.util.requestManager
import app.view.request.ViewTargetRequestDelegate
import cache.key.FileCacheKey
import cache.key.UriCacheKey
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Options
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoaderPartsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Copies the current configuration and sets uiMode to the given night bits plus the normal UI
     * type, so Options sees a chosen night mode.
     */
    private fun withNightMode(night: Int): Context =
        context.createConfigurationContext(Configuration(context.resources.configuration).apply {
            uiMode = night or Configuration.UI_MODE_TYPE_NORMAL
        })

    @Test
    fun keyersKeyFilesByPathAndResourceUrisByNightMode() {
        // A fixed modification time makes the timestamped key predictable: FileCacheKey(false)
        // keys by path alone, and true appends ":" and lastModified.
        val file = File.createTempFile("photo", ".png").apply { setLastModified(1_700_000_000_000) }
        val options = Options(context)
        assertEquals(file.path, FileCacheKey(false).key(file, options))
        assertEquals("${file.path}:${file.lastModified()}", FileCacheKey(true).key(file, options))

        val web = Uri.parse("https://example.org/a.png")
        // A web URI's key ignores night mode, while an android.resource URI gets "-" and the night
        // bits. For example, the day key ends "ic_add-16" and the night key "ic_add-32", so the
        // two versions are cached apart.
        assertEquals(web.toString(), UriCacheKey().key(web, Options(withNightMode(Configuration.UI_MODE_NIGHT_YES))))
        val resource = Uri.parse("android.resource://com.brarinix.rc/drawable/ic_add")
        val day = UriCacheKey().key(resource, Options(withNightMode(Configuration.UI_MODE_NIGHT_NO)))
        val night = UriCacheKey().key(resource, Options(withNightMode(Configuration.UI_MODE_NIGHT_YES)))
        assertEquals("$resource-${Configuration.UI_MODE_NIGHT_NO}", day)
        assertEquals("$resource-${Configuration.UI_MODE_NIGHT_YES}", night)
    }

    @Test
    fun managerDisposesAndRestartsTheViewsRequest() {
        val view = View(context)
        val manager = view.requestManager
        // Reading requestManager twice returns the same object, so each view has a single manager.
        assertSame(manager, view.requestManager)
        val loader = ImageLoader(context)
        var starts = 0
        // onStart counts starts, so a restart caused by attaching the view can be observed.
        val request = ImageRequest.Builder(context).data(ColorDrawable(Color.RED)).target(onStart = { starts++ }).build()

        // An incomplete deferred gives an undisposed disposable and no result yet.
        val first = manager.track(CompletableDeferred())
        assertFalse(first.isDisposed)
        assertNull(manager.getResult())
        val job = Job()
        manager.setDelegate(ViewTargetRequestDelegate(loader, request, job))
        // Attaching the view restarts the delegate's request; the start is posted, so it shows
        // only after idle().
        manager.onViewAttachedToWindow(view)
        idle()
        assertEquals(1, starts)

        // After the restart the same disposable is kept and only its job changes.
        val result = ErrorResult(null, request, IOException("offline"))
        // Tracking again hands back the same disposable, and getResult now returns the completed
        // deferred's result.
        assertSame(first, manager.track(CompletableDeferred(result)))
        assertSame(result, manager.getResult())

        // The dispose takes effect only after idle(); it then marks the disposable disposed and
        // cancels the delegate's job.
        first.dispose()
        idle()
        assertTrue(first.isDisposed)
        assertTrue(job.isCancelled)

        // A disposable that was replaced leaves the newer request alone.
        val second = manager.track(CompletableDeferred())
        val newer = Job()
        manager.setDelegate(ViewTargetRequestDelegate(loader, request, newer))
        // Disposing the older disposable again leaves the newer request running; only detaching
        // the view cancels its job.
        first.dispose()
        idle()
        assertFalse(second.isDisposed)
        assertFalse(newer.isCancelled)
        manager.onViewDetachedFromWindow(view)
        assertTrue(newer.isCancelled)
    }

    @Test
    fun sourceResultsAreEqualByTheirThreeParts() {
        val source = ImageSource(Buffer(), context)
        val result = SourceResult(source, "image/png", DataSource.DISK)
        val same = SourceResult(source, "image/png", DataSource.DISK)
        // Equal source, mime type and data source give equal results and equal hashes; changing
        // the mime type or the data source breaks equality, and a null mime type still hashes the
        // same as a freshly built result with null.
        assertEquals(result, same)
        assertEquals(result.hashCode(), same.hashCode())
        assertNotEquals(result, result.copy(mimeType = null))
        assertEquals(result.copy(mimeType = null).hashCode(), SourceResult(source, null, DataSource.DISK).hashCode())
        assertNotEquals(result, result.copy(dataSource = DataSource.NETWORK))
    }
}
