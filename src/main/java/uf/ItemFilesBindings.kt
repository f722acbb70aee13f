package uf

/** The image rows' names for the media file row bindings. */
typealias ItemFilesLinearBinding = net.galvivik.helper.databinding.ItemFilesLinearBinding
typealias ItemFilesGridFeatureBinding = net.galvivik.helper.databinding.ItemFilesGridFeatureBinding
