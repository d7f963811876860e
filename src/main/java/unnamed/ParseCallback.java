package unnamed;

/**
 * Names the unused second constructor parameter of a task; callers pass null.
 */
interface ParseCallback {
}
