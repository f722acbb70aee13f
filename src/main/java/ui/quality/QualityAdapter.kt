package ui.quality

import adapters.AdapterDelegates.AdapterDelegatesBuilder
import base.BaseAdapter

class QualityAdapter(builder: AdapterDelegatesBuilder?) : BaseAdapter(builder) {

    /**
     * Each item class is paired with the factory that builds its holder.
     */
    init {
        delegates.register(QualityDividerObject::class, QualityDividerFactory)
        delegates.register(VariantViewObject::class, QualityViewHolderFactory)
    }

}
