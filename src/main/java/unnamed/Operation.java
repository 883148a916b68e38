package unnamed;

/** Makes a type from a type (withOperation applies it to the computed delegate). */
public interface Operation {
    AbstractType apply(AbstractType abstractType);
}
