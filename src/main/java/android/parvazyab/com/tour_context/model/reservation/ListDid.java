/*
 * Pairs a package with its tour for a reservation.
 */
package android.parvazyab.com.tour_context.model.reservation;

import android.parvazyab.com.tour_context.model.Packages;
import android.parvazyab.com.tour_context.model.dataList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListDid implements Serializable {

    /**
     * Gson maps this field to the JSON key package, a Java keyword that cannot be used as a field
     * name.
     */
    @SerializedName("package")
    @Expose
    public Packages packages ;

    public dataList tour ;


}
