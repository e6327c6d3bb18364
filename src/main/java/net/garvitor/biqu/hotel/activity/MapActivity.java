/*
 * Shows one destination, taken from intent extras, on an AMap 2D map: the camera is centred on it
 * and a marker with an open info window pins it. The activity is also the map's location source.
 * It runs a high-accuracy location client and keeps the latest successful fix in `location`. The
 * navigation button opens NavigationDialog only once a fix exists. The chosen app id picks one of
 * three launchers, and each builds a route URI from the current fix to the destination and starts
 * an external activity. Lifecycle calls are forwarded to mapView, and onPause stops location
 * updates through deactivate.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.net.URISyntaxException;

import net.garvitor.biqu.common.activity.BaseFragmentActivity;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.NavigationDialog;
import net.garvitor.biqu.hotel.R;

/**
 * Implements LocationSource so the map asks this activity for position updates through activate
 * and deactivate, while AMapLocationListener receives the raw fixes.
 */
public class MapActivity extends BaseFragmentActivity implements AMapLocationListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener, LocationSource {

    private static final String logTag = "MapActivity";
    private MapView mapView;
    private AMap map;
    private MarkerOptions markerOptions;
    private UiSettings uiSettings;
    private Button navigationButton;
    private Button returnButton;

    /**
     * Set by activate and cleared by deactivate; fixes are pushed to the map's my-location layer
     * through it only while it is non-null and followLocation is true.
     */
    private com.amap.api.maps2d.LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Created in activate only when null, so repeated activations reuse one client; deactivate
     * destroys it and nulls it so the next activate builds a fresh one.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    //是否跟随定位
    private boolean followLocation = false;
    //定位信息
    private AMapLocation location;

    /**
     * Callers put the destination under these keys; latitude and longitude are read back with
     * getDoubleExtra, so they must be stored as doubles.
     */
    public static final String destinationNameKey = "KEY_DESTINATION_NAME";
    public static final String destinationCityKey = "KEY_DESTINATION_CITY";
    public static final String destinationLatitudeKey = "KEY_DESTINATION_LATITUDE";
    public static final String destinationLongitudeKey = "KEY_DESTINATION_LONGITUDE";

    //目的地
    private String destinationName;
    private String destinationCity;

    //目的地坐标
    private double destinationLatitude;
    private double destinationLongitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        //获取需要显示的目的地的名称、城市和经纬度坐标
        destinationName = getIntent().getStringExtra(destinationNameKey);
        destinationCity = getIntent().getStringExtra(destinationCityKey);
        // A missing coordinate extra defaults to 0, so the camera and marker land at latitude 0,
        // longitude 0 instead of failing.
        destinationLatitude = getIntent().getDoubleExtra(destinationLatitudeKey, 0);
        destinationLongitude = getIntent().getDoubleExtra(destinationLongitudeKey, 0);
        initViews();
        // The MapView must receive onCreate before initMap calls getMap, so this call stays after
        // initViews has found the view and before initMap.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    /**
     * The return button goes through onBackPressed, so it behaves the same as the system back key.
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.mv_map);
        navigationButton = (Button) findViewById(R.id.btn_navigation);
        returnButton = (Button) findViewById(R.id.btn_map_return);
        navigationButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showNavigationDialog();
            }
        });

        returnButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initMap() {
        // Guard keeps initMap idempotent: map settings and the destination marker are applied only
        // the first time the map is obtained.
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
            configureMap();
            addDestinationMarker();
        }
    }

    /**
     * 配置地图
     */
    private void configureMap() {
        //设置定位改变监听
        map.setLocationSource(this);
        //设置显示我的位置按钮
        map.getUiSettings().setMyLocationButtonEnabled(true);
        //启用定位图层
        map.setMyLocationEnabled(true);
        //设置显示比例尺
        uiSettings.setScaleControlsEnabled(true);

        //隐藏定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * 添加目的地标记
     */
    private void addDestinationMarker() {
        // The camera and the marker use the same point built from the intent extras; 14.77 is the
        // zoom level handed to newLatLngZoom.
        LatLng latLng = new LatLng(destinationLatitude, destinationLongitude);
        //将地图移动到目的地
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.77f));
        //添加图钉实例
        markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);//设置经纬度对应的位置为图标正中心
        markerOptions.draggable(true);//设置是否可拖动
        markerOptions.visible(true);//设置是否可见
        markerOptions.title(destinationName);
        markerOptions.snippet("酒店所在位置");
        // The argument is the hue passed to the library's default pin icon, so the pin is
        // recoloured rather than drawn from a custom bitmap.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0f));
        Marker marker = map.addMarker(markerOptions);
        // Called on the Marker returned by addMarker, not on the options, so the title (the
        // destination name) and the snippet show without a tap.
        marker.showInfoWindow();
    }

    @Override
    public void onMapLoaded() {
        Log.d(logTag, "onMapLoaded");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    /**
     * The new listener is always stored. The client is built and started only when none exists, so
     * a second activate without a deactivate keeps the running client.
     */
    @Override
    public void activate(com.amap.api.maps2d.LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    /**
     * Also called from onPause. It stops updates and releases the client, then nulls both fields
     * so later fixes are not forwarded and activate can rebuild the client.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix, and only those are stored. A failure is logged with
        // its code and message and leaves the previous fix in place. For example, after one good
        // fix and then a failure, navigation still uses the first fix.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (locationChangedListener != null && followLocation) {
                    locationChangedListener.onLocationChanged(aMapLocation);
                }
                // Stored even when followLocation is false, so navigation works without the map
                // following the user.
                this.location = aMapLocation;

            } else{
                Log.e(logTag, "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Every launcher needs the current position as the route origin. Without any successful fix
     * only a toast is shown and the dialog is never opened.
     */
    private void showNavigationDialog() {
        if (location != null) {
            NavigationDialog.show(this, new NavigationDialog.Listener() {
                @Override
                public void onAppSelected(int appId) {
                    openNavigationApp(appId);
                }

                @Override
                public void onUnsupported(int appId) {
                    Toast.makeText(MapActivity.this, "暂不支持,请到应用中心下载", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNoMapSelected() {
                    Toast.makeText(MapActivity.this, "您没有选择任何地图", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            Toast.makeText(this, "定位失败,无法使用导航功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the id reported by NavigationDialog to a launcher: 1 to launchAmapNavigation, 2 to
     * launchBaiduMap, 3 to launchQqMap; any other id shows the nothing-selected toast.
     */
    private void openNavigationApp(int appId) {
        if (appId == 1) {
            launchAmapNavigation();
        } else if (appId == 2) {
            launchBaiduMap();
        } else if (appId == 3) {
            launchQqMap();
        } else {
            Toast.makeText(this, "您没有选择任何地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开百度地图
     */
    private void launchBaiduMap() {
        // Builds an intent: URI whose #Intent;...;end suffix carries the scheme and target
        // package, then parses it with Intent.getIntent. The origin is sent as the fix's lat,lng
        // with a fixed label, and the destination and region are sent as names from the extras
        // rather than coordinates.
        Intent intent = null;
        if (location != null) {
            StringBuffer buffer = new StringBuffer();
            //这里地点用名字命名时需要注意设置必要参数mode
            buffer.append("intent://map/direction?")
                    .append("origin=latlng:").append(location.getLatitude()).append(",").append(location.getLongitude()).append("|")
                    .append("name:").append("当前位置").append("&destination=").append(destinationName)
                    .append("&mode=driving").append("&region=").append(destinationCity)
                    .append("&src=ExampleCo|ExampleApp").append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            try {
                intent = Intent.getIntent(buffer.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, "定位失败,无法使用导航功能", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 打开高德地图导航功能。
     */
    private void launchAmapNavigation() {

        if (location != null) {
            StringBuffer stringBuffer = new StringBuffer();
            // Both ends are sent as coordinates, slat/slon from the latest fix and dlat/dlon from
            // the extras, plus display names. setPackage below pins the VIEW intent to a single
            // app.
            stringBuffer.append("androidamap://route?sourceApplication=").append("ExampleApp")
                    .append("&slat=").append(location.getLatitude())
                    .append("&slon=").append(location.getLongitude())
                    .append("&sname=").append("当前位置")
                    .append("&dlat=").append(destinationLatitude)
                    .append("&dlon=").append(destinationLongitude)
                    .append("&dname=").append(destinationName)
                    .append("&dev=1&m=0&t=2");

            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            Toast.makeText(this, "定位失败,无法使用导航功能", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 打开QQ地图
     */
    private void launchQqMap() {
        Intent intent = null;
        // showNavigationDialog only reaches this launcher after a fix exists.
        if (location != null) {

            StringBuffer stringBuffer = new StringBuffer();
            // Each coordinate pair is written as latitude, comma, longitude. For example, a
            // destination at 31.2, 121.5 becomes tocoord=31.2,121.5.
            stringBuffer.append("qqmap://map/routeplan?type=drive")
                    .append("&from=").append("当前位置")
                    .append("&fromcoord=").append(location.getLatitude())
                    .append(",").append(location.getLongitude())
                    .append("&to=").append(destinationName)
                    .append("&tocoord=").append(destinationLatitude)
                    .append(",").append(destinationLongitude);
            try {
                intent = Intent.getIntent(stringBuffer.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its own state across recreation; onCreate hands the same Bundle back
        // to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, alongside page tracking.
        mapView.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "dt";
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates while paused; the client is rebuilt only when activate is called
        // again.
        deactivate();
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
