/*
 * Adapter for the quality list that renders QualityDivider items as divider rows and
 * VariantViewObject items as quality option rows.
 */
package ui.quality

import android.os.Bundle
import viewobject.QualityDivider
import base.BaseAdapter

class QualityAdapter(onItemClick: ((Any, Bundle) -> Unit)? = null) : BaseAdapter(onItemClick) {

    init {
        delegates.register(QualityDivider::class, QualityDividerFactory)
        delegates.register(VariantViewObject::class, QualityViewHolderFactory)
    }

}
