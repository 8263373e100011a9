package analytics

interface StorageProvider {
    /**
     * Callers that omit prefix get null.
     */
    public fun getStorage(amplitude: Amplitude, prefix: String? = null): Storage
}
