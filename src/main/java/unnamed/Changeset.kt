package unnamed

// A set of changes to a document, handed to the applier as it is.
interface Changeset
