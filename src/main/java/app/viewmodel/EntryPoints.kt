package app.viewmodel

/** Entry points and builders of the view-model and fragment components (markers). */
interface ViewModelComponentBuilder

interface FragmentComponentBuilder : FactoryEntryPoint

interface ViewModelEntryPoint

interface FactoryEntryPoint
