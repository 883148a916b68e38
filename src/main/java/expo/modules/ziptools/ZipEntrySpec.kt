/*
 * One entry of an archive to write, as JavaScript describes it: its name in the archive, where its
 * bytes come from (a source URI, or text written as UTF-8), its declared size, whether it is
 * deflated, and its time in epoch milliseconds. The host fills it through ZipEntrySpecDescriptor,
 * which assigns the fields; Java reads them through the getters.
 */
package expo.modules.ziptools

import expo.modules.kotlin.records.Field
import unnamed.RecordMarker

@RecordMarker
class ZipEntrySpec {
  @JvmField @Field var name: String = ""
  @JvmField @Field var sourceUri: String? = null
  @JvmField @Field var text: String? = null
  @JvmField @Field var size: Double = 0.0
  @JvmField @Field var compress: Boolean = true
  @JvmField @Field var modifiedAt: Double? = null

  fun getName() = name
  fun getSourceUri() = sourceUri
  fun getText() = text
  fun getSize() = size
  fun getCompress() = compress
  fun getModifiedAt() = modifiedAt
}
