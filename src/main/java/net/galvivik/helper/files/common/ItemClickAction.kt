package net.galvivik.helper.files.common

/** What a row reported as "click_action": a tap, its menu icon or a long press. */
enum class ItemClickAction { ALL, MENU, SELECTION }
