package hashing;

/**
 * Maps hashes for billing settings; it declares no fields or methods, like billing3.HashProvider it travels with.
 */
public final class HashMapper {
}
