/*
 * Adapts a list of hyphen-separated city entries for a RecyclerView with sticky section headers.
 * Each entry is split on "-" to get a key and a name, and each row shows both. getHeaderId and
 * onBindHeaderViewHolder group rows by the key's first letter, merge the two alef forms into one
 * section, and put the first six positions under a starred section. Item rows and header rows
 * inflate the same layout and differ only in which child views are visible.
 */
package com.calbedor.android.city.view;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.android.city.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ItemHolder> implements StickyRecyclerHeadersAdapter<CityAdapter.HeaderHolder> {

    /**
     * Filled only through the two add methods, each of which redraws the whole list after a single
     * insert.
     */
    private List<String> cities = new ArrayList<>();

    public void add(String str) {
        cities.add(str);
        notifyDataSetChanged();
    }

    public void add(int position, String str) {
        cities.add(position, str);
        notifyDataSetChanged();
    }

    /**
     * Takes the part after the second hyphen: "A-B-C" splits into [A, B, C] and gives "C". An
     * entry containing "Chah-bahar" has one more hyphen, so the key moves to index 3:
     * "A-Chah-bahar-C" gives [A, Chah, bahar, C] and still yields "C". An entry with fewer than
     * three parts throws ArrayIndexOutOfBoundsException.
     */
    String getItemKey(int position){
        if(cities.get(position).contains("Chah-bahar")){
            return cities.get(position).split("-")[3].trim();
        } else return cities.get(position).split("-")[2].trim();
    }

    /**
     * Uses the same split as getItemKey, one part earlier: "A-B-C" gives "B", while
     * "A-Chah-bahar-C" gives "bahar", the part after the hyphen inside the name.
     */
    String getItemName(int position){
        if(cities.get(position).contains("Chah-bahar")){
            return cities.get(position).split("-")[2].trim();
        } else return cities.get(position).split("-")[1].trim();
    }

    @Override
    public long getItemId(int i) {
        // The id is the hash of the key, so entries with equal keys get equal ids.
        String position = getItemKey(i);
        return position.hashCode();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_select_city, viewGroup, false);
        return new ItemHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        itemHolder.showItemLayout();
        // The key goes into the name view and the name into nameEn.
        itemHolder.bindItem(getItemKey(i), getItemName(i));
    }

    @Override
    public long getHeaderId(int i) {
        // An empty key throws here. The char is returned boxed and then widened to long, so each
        // first letter becomes its own header id. Rows 0 to 5 all get the '*' id whatever their
        // key. Keys starting with either alef form share a single id.
        Character c = getItemKey(i).charAt(0);
        Character star = '*';
        Character alef = 'ا';
        if (i < 6)
            return star;
        else if (String.valueOf(c).startsWith("ا") || getItemKey(i).startsWith("آ"))
            return alef;
        else return c;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_city, parent, false);
        return new HeaderHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.showHeaderLayout();
        Character c = getItemKey(position).charAt(0);
        // Must take the same branch as getHeaderId for the same position; otherwise the header
        // text would not match the grouping the decoration draws.
        if (position < 6)
            holder.bindHeader("*");
        else if (String.valueOf(c).startsWith("ا") || getItemKey(position).startsWith("آ"))
            holder.bindHeader("الف");
        else holder.bindHeader(String.valueOf(getItemKey(position).charAt(0)));
    }

    /**
     * Holds the views of the shared row layout for a city row; HeaderHolder looks up the same ids.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private View line;
        private ImageView wordImage;
        private TextView letter, name, nameEn;

        ItemHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.view_item_select_city_line);
            wordImage = itemView.findViewById(R.id.imageView_item_select_city_word);
            letter = itemView.findViewById(R.id.textView_item_select_city_letter);
            name = itemView.findViewById(R.id.textView_item_select_city_name);
            nameEn = itemView.findViewById(R.id.textView_item_select_city_name_en);
        }

        void bindItem(String id, String name) {
            this.name.setText(id);
            this.nameEn.setText(name);
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden header views' space in the shared layout.
         */
        private void showItemLayout() {
            line.setVisibility(View.INVISIBLE);
            wordImage.setVisibility(View.INVISIBLE);
            letter.setVisibility(View.INVISIBLE);
            name.setVisibility(View.VISIBLE);
            nameEn.setVisibility(View.VISIBLE);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        private View line;
        private ImageView wordImage;
        private TextView letter, name, nameEn;

        HeaderHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.view_item_select_city_line);
            wordImage = itemView.findViewById(R.id.imageView_item_select_city_word);
            letter = itemView.findViewById(R.id.textView_item_select_city_letter);
            name = itemView.findViewById(R.id.textView_item_select_city_name);
            nameEn = itemView.findViewById(R.id.textView_item_select_city_name_en);
        }

        /**
         * Any string containing "*" selects the star icon, the fixed label and yellow text.
         * Context.getColor exists only from API 23 (M), so older versions fall back to the
         * Resources call.
         */
        void bindHeader(String secStr) {
            if (secStr.contains("*")) {
                wordImage.setImageResource(R.drawable.ic_star_yellow);
                letter.setText("پـرتردد");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    this.letter.setTextColor(itemView.getContext().getColor(R.color.yellow));
                else this.letter.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
            } else {
                wordImage.setImageResource(R.drawable.file_word_box);
                letter.setText(secStr);
            }
        }

        /**
         * INVISIBLE keeps the hidden item views' space, so header rows lay out with the same
         * children as item rows.
         */
        private void showHeaderLayout() {
            line.setVisibility(View.VISIBLE);
            wordImage.setVisibility(View.VISIBLE);
            letter.setVisibility(View.VISIBLE);
            name.setVisibility(View.INVISIBLE);
            nameEn.setVisibility(View.INVISIBLE);
        }
    }
}
