/*
 * Shows a mixed list in which String entries are tag rows and CityBean entries are clickable city
 * rows. Two view types keep recycled rows matched to their layout. Clicking a city moves it to the
 * front of the recent list given by setSelectedCities and saves that list as JSON in the config
 * preferences. It then returns the city to the calling Activity and finishes it.
 */
package net.garvitor.biqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.util.ViewFinder;

public class CityAdapter extends BaseAdapter {

    private List cities;

    Context context;

    public CityAdapter(Context context, List cities) {

        this.context = context;

        this.cities = cities;
    }

    @Override
    public int getCount() {

        // cities must be set to a non-null list, since it is dereferenced with no check.
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a CityBean, such as a String tag, gets type 1 and the tag layout.
        return cities.get(position) instanceof CityBean ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    List<CityBean> selectedCities;

    public void setSelectedCities(List<CityBean> selectedCities) {
        this.selectedCities = selectedCities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // Because the view types are kept apart, a recycled convertView already has the layout for
        // this position's type, so inflation is needed only when none is given.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city,
                        null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_city_tag, null);
            }
        }

        TextView city = ViewFinder.findViewCached(convertView, R.id.tv_city);

        Object obj = cities.get(position);

        // An entry that is neither a String nor a CityBean leaves the recycled row's text
        // unchanged.
        if (obj instanceof String) {

            city.setText(obj.toString().trim());

        } else if (obj instanceof CityBean) {

            final CityBean bean = (CityBean) obj;

            city.setText(bean.getCity());

            city.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    /*
                     * 保存最近三个城市
                     */
                    if(selectedCities!=null){
                        // Removes an earlier entry with the same city name so the city is not
                        // listed twice. Only the first match is removed.
                        if(selectedCities.size()>0){
                            for (int i = 0; i < selectedCities.size(); i++) {
                                if (bean.getCity().equals(selectedCities.get(i).getCity())) {
                                    selectedCities.remove(i);
                                    break;
                                }
                            }
                        }

                        // Caps the list at three. With [A,B,C] and a new city D, C is dropped and
                        // D goes first, giving [D,A,B]. If the city was already present, the
                        // removal above has brought the size under three, so nothing else is
                        // dropped.
                        if(selectedCities.size()>=3){
                            selectedCities.remove(selectedCities.size()-1);
                        }

                        selectedCities.add(0, bean);

                        Gson gson=new Gson();

                        // The caller's list is changed in place and stored under
                        // KEY_LAST_SELECT_CITY with the newest city first.
                        PrefsManager.getInstance().getConfigPrefs().putString("KEY_LAST_SELECT_CITY", gson.toJson(selectedCities));
                    }

                    Intent intent = new Intent();

                    intent.putExtra("KEY_SELECT_CITY", bean);

                    ((Activity) context).setResult(Activity.RESULT_OK, intent);

                    ((Activity) context).finish();
                }
            });
        }

        return convertView;
    }
}
