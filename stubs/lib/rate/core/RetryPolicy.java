/* Replacement for the rate-prompt library: how the wait between prompts grows. */
package lib.rate.core;

public enum RetryPolicy {
	/** Each prompt shown makes the next one wait one launch interval longer. */
	INCREMENTAL
}
