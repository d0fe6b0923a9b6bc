package vb.syntax;

/** Error thrown to abort parsing. */
final class ParseAbort extends Error {
}
