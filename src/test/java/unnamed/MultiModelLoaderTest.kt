/*
 * Tests MultiModelLoader in three setups. Kind 1 gets a drawable through a UriLoader for an
 * android.resource URI and draws it into a bitmap of the requested size. The Resources constructor
 * wraps that bitmap result in a BitmapDrawable. Kind 2 decodes an input stream with BitmapDecoder
 * and shares an ArrayPool with it. The stream tests track whether the pooled read buffer goes back
 * to the pool.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

// Legacy graphics: the pinned native runtime has no Linux Arm library.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class MultiModelLoaderTest {
    private val res = RuntimeEnvironment.getApplication().resources
    /**
     * Only this android.resource scheme is handled; a file URI is refused.
     */
    private val uri = Uri.parse("android.resource://unnamed/drawable/red")

    @Test fun resourceUriGivesDrawnBitmapAndWrapsWithResources() {
        val red = MultiModelLoader(1, UriLoader { _, _ -> DeferredResource { ColorDrawable(Color.RED) } }, BitmapPool())
        assertTrue(red.handles(uri, Options()))
        assertFalse(red.handles(Uri.parse("file:///red.png"), Options()))
        val bitmap = red.buildData(uri, 4, 3, Options())!!.get() as Bitmap
        // The drawable fills the whole 4x3 bitmap, so even the far corner pixel is red.
        assertEquals(listOf(4, 3, Color.RED), listOf(bitmap.width, bitmap.height, bitmap.getPixel(3, 2)))

        assertEquals(4, (MultiModelLoader(res, red).buildData(uri, 4, 3, Options())!!.get() as BitmapDrawable).bitmap.width)
        // A null resource from the UriLoader comes out as null data rather than an exception.
        assertNull(MultiModelLoader(res, MultiModelLoader(1, UriLoader { _, _ -> null }, BitmapPool())).buildData(uri, 4, 3, Options()))
    }

    @Test fun decodesStreamReturnsBufferAndReleasesOnlyItsOwnWrapper() {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        val arrays = ArrayPool()
        val loader = MultiModelLoader(2, BitmapDecoder(BitmapPool(), arrays), arrays)
        // A 64 KiB array is put into the pool, so the test can see whether the loader's stream
        // wrapper takes it and gives it back.
        val mine = ByteArray(65536)
        arrays.put(mine)

        val bitmap = loader.buildData(ByteArrayInputStream(out.toByteArray()), 5, 3, Options())!!.get() as Bitmap
        assertEquals(listOf(5, 3), listOf(bitmap.width, bitmap.height))
        // Every PooledBuffer left in the shared static POOL has had its stream cleared.
        assertTrue(PooledBuffer.POOL.isNotEmpty() && PooledBuffer.POOL.all { it.stream == null })
        assertSame(mine, arrays.get(65536)) // the wrapper it made gave its buffer back
        arrays.put(mine)

        val own = MarkableInputStream(ByteArrayInputStream(out.toByteArray()), arrays)
        loader.buildData(own, 5, 3, Options())
        // A MarkableInputStream passed in by the caller is not released by the loader, so its
        // buffer stays taken.
        assertNotSame(mine, arrays.get(65536)) // a caller's stream keeps its buffer
        // The caller's stream can still be read after buildData.
        own.read()
    }
}
