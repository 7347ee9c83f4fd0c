/*
 * Holds a title with selected and unselected icon resource ids.
 */
package com.evrilia.pecapp.activity

class FragmentEnumBean(var title: String, var iconSelect: Int, var iconUnSelect: Int)
