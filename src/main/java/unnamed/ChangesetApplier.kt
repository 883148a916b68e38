package unnamed

// Applies a changeset to the document's data, or gives its inverse.
interface ChangesetApplier {
    suspend fun applyChangesetAsync(changeset: Changeset, data: ByteArray)

    suspend fun invertChangesetAsync(changeset: Changeset, data: ByteArray): Any?
}
