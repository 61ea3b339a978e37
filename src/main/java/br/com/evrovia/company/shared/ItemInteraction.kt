/*
 * Row actions a list reports: add an item, or delete one by position.
 */
package br.com.evrovia.company.shared

interface ItemInteraction {
    fun onNewItem()
    fun onItemDelete(pos: Int)
}
