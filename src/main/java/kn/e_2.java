package kn;

/**
 * A hook the base auth request is bound with; it declares nothing of its own.
 */
public interface e_2 {
}
