package app.mitevik

/** The same shared holder under the names the files of this package use. */
typealias Mitevik = com.green.clean.smartphone.mitevik.Mitevik
typealias MitevikHolder = com.green.clean.smartphone.mitevik.Mitevik
