/*
 * Serializable filter choices; a Busco item whose model flag is false hides trips of the company
 * named by its value.
 */
package android.calbedor.com.bus_context.model.search_bus;

import com.calbedor.android.common.model.FilterListItems;

import java.io.Serializable;
import java.util.List;

public class FilterOptions implements Serializable {

    public List<FilterListItems> Busco;

}
