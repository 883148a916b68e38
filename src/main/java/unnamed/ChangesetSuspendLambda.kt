/*
 * Wraps one changeset operation as a suspend function, so the caller decides when the applier does
 * its work.
 */
package unnamed

// Kind 0 applies the changeset to the document, any other kind inverts it.
class ChangesetSuspendLambda(
    private val kind: Int,
    private val changeset: Changeset,
    private val applier: ChangesetApplier,
    private val data: ByteArray,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                applier.applyChangesetAsync(changeset, data)
                // The apply branch always yields Unit, while the invert branch yields whatever the
                // applier's invert call returns.
                Unit
            }
            else -> applier.invertChangesetAsync(changeset, data)
        }
    }
}
