/*
 * The main screen's view model; all its behaviour comes from BaseViewModel.
 */
package org.bridato.gyfc.mvvm.viewmodel

class MainViewModel : BaseViewModel()
