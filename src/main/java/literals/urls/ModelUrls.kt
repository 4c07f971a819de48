package literals.urls

// Addresses of the AI assistants that GenerativeAI opens.
object ModelUrls {
    const val CLAUDE_URL = "https://claude.ai"
}
