package abtest

/** An A/B test: its variants, and whether users are split at random (or all get the default one). */
data class AbTest(val name: String, val variants: List<AbTestVariant>, val isRandom: Boolean = true)

data class AbTestVariant(val name: String, val id: Int, val isDefault: Boolean)

data class AbTestSetting(val testName: String, val variantId: Int)

object AbTestRegistry {
    val tests: MutableList<AbTest> = mutableListOf()
    val settings: MutableMap<String, AbTestSetting> = mutableMapOf()
    val activeVariants: MutableList<String> = mutableListOf()
}
