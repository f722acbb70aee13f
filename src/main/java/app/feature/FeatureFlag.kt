/*
 * Lists the remote flags the app knows; each key names a remote config boolean and is also the
 * string kept in the saved feature set.
 */
package app.feature

enum class FeatureFlag(val key: String) {
    SUBSCRIPTION("feature_subscription"),
    REMOVE_START_INTERSTITIAL("feature_remove_start_interstitial"),
    PRICES_A("feature_subscription_prices_a"),
    PRICES_B("feature_subscription_prices_b"),
    CLOUDS("feature_clouds"),
    BANNER_IN_FILES("feature_banner_in_files"),
    REMOVE_DUPLICATES("feature_remove_duplicates"),
    EDITORS_SURVEY("feature_editors_survey"),
    TEST("feature_test")
}
