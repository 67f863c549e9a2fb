/*
 * Serializable filter choices split into star and category lists of FilterListItems, both starting
 * null.
 */
package android.calbedor.com.hotel_context.model.search_hotel;

import com.calbedor.android.common.model.FilterListItems;

import java.io.Serializable;
import java.util.List;

public class FilterOptions  implements Serializable{

   public List<FilterListItems> star;
   public List<FilterListItems> category;
}
