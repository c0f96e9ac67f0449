/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. State of a row of a DynamicTableModel.
 */
package nescer.table.enu;

public enum DataState {
    NONE, UPDATE
}
