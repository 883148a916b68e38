package unnamed

import android.content.Intent
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import java.io.InputStream

class ExifModule : Module() {

    override fun definition() = ModuleDefinition {
        Name("FileTools")

        // Returns the number of tags copied. Tags that the source lacks are skipped and leave the
        // target's value alone, so a source holding only Make and Model gives 2.
        AsyncFunction("copyExif") { sourceUri: String, targetUri: String ->
            val source = openUriStream(sourceUri).use { ExifInterface(it) }
            val target = ExifInterface(getFileFromUri(targetUri))
            var copied = 0
            for (tag in exifTags) {
                val tagValue = source.getAttribute(tag) ?: continue
                target.setAttribute(tag, tagValue)
                copied++
            }
            // The file is written once, after all tags are set, rather than once per tag.
            target.saveAttributes()
            copied
        }

        AsyncFunction("readExifDates") { uri: String ->
            val exif = openUriStream(uri).use { ExifInterface(it) }
            // Any of the three values is null when the image lacks that tag.
            mapOf(
                ExifInterface.TAG_DATETIME to exif.getAttribute(ExifInterface.TAG_DATETIME),
                ExifInterface.TAG_DATETIME_ORIGINAL to exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL),
                ExifInterface.TAG_DATETIME_DIGITIZED to exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED),
            )
        }

        AsyncFunction("shareFiles") { uris: List<String>, mimeType: String?, title: String? ->
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                // A null mime type falls back to the wildcard, so any receiving app may offer to
                // handle the files.
                type = mimeType ?: "*/*"
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris.map { Uri.parse(it) }))
                // Receiving apps get read access to the passed content URIs only through this
                // grant.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Android requires NEW_TASK when an activity is started from a non-Activity context
            // such as the application context.
            val chooser = Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getReactContext().startActivity(chooser)
        }
    }

    fun getReactContext(): ReactApplicationContext {
        // A null lookup becomes an exception, so callers never receive a null context.
        return appContext.reactContext ?: throw ModuleException(5)
    }

    fun getFileFromUri(uriString: String): File {
        val uri = Uri.parse(uriString)
        val path = uri.path
        if (uri.scheme != "file" || path == null) {
            throw FileToolsException("Expected a file:// URI", null)
        } else {
            return File(path)
        }
    }

    /**
     * The caller owns the returned stream and must close it, as the use blocks above do.
     */
    fun openUriStream(uriString: String): InputStream =
        getReactContext().contentResolver.openInputStream(Uri.parse(uriString))
            ?: throw FileToolsException("Cannot read $uriString", null)

    companion object {
        // Only these tags are copied, in this order.
        @JvmField
        val exifTags: List<String> = listOf(
            "DateTime",
            "DateTimeOriginal",
            "DateTimeDigitized",
            "OffsetTime",
            "OffsetTimeOriginal",
            "OffsetTimeDigitized",
            "SubSecTime",
            "SubSecTimeOriginal",
            "SubSecTimeDigitized",
            "Make",
            "Model",
            "Software",
            "Artist",
            "Copyright",

            "ImageDescription",
            "UserComment",
            "ExposureTime",
            "FNumber",
            "ExposureProgram",
            "PhotographicSensitivity",
            "ExposureBiasValue",
            "ApertureValue",
            "ShutterSpeedValue",
            "BrightnessValue",
            "MaxApertureValue",
            "MeteringMode",
            "LightSource",
            "Flash",
            "FocalLength",
            "FocalLengthIn35mmFilm",
            "DigitalZoomRatio",

            "WhiteBalance",
            "SceneCaptureType",
            "LensMake",
            "LensModel",
            "GPSVersionID",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSTimeStamp",
            "GPSDateStamp",
            "GPSProcessingMethod",
            "GPSSpeed",

            "GPSSpeedRef",
            "GPSImgDirection",
            "GPSImgDirectionRef",
            "GPSHPositioningError",
            "GPSMapDatum",
        )
    }
}
