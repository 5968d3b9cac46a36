// Stand-in for the app's backend (for tests and the start command), not the real service.
// Paths of the businesses: the store list (paging, city, category, preferential filter, distance from the
// posted position), the province/city tree and one store's detail with its coupons; all from data.json.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class StorePaths {
    private static final String P = "/leadtour";

    private final TourServer s;

    private StorePaths(TourServer s) {
        this.s = s;
    }

    static void register(TourServer s) {
        StorePaths p = new StorePaths(s);
        s.route(P + "/store/selectStoreList", false, p::selectStoreList);
        s.route(P + "/store/selectCityList", false, p::selectCityList);
        s.route(P + "/store", false, p::store);
        for (int i = 0; i < p.stores().size(); i++) {
            JSONObject store = p.stores().getJSONObject(i);
            s.servePictures(store.getString("store_photo"));
            s.servePictures(store.getString("business_photo"));
            JSONArray coupons = store.getJSONArray("coupons");
            for (int j = 0; coupons != null && j < coupons.size(); j++) s.servePictures(coupons.getString(j));
        }
    }

    /** The store with its pictures' paths as full urls on this server. */
    private JSONObject withUrls(JSONObject store) {
        JSONObject row = new JSONObject(true);
        row.putAll(store);
        row.put("store_photo", s.url(store.getString("store_photo")));
        row.put("business_photo", s.url(store.getString("business_photo")));
        return row;
    }

    private JSONArray stores() {
        JSONArray stores = s.data.getJSONArray("stores");
        return stores == null ? new JSONArray() : stores;
    }

    /**
     * pageNo (from 1; 0 or less is the first page), pageSize, categories, cityId, isPreferential=1; with
     * latitude/longitude each row gets storeDistance in metres, and the rows are sorted nearest first
     * unless sortType=0 is sent.
     */
    private JSONObject selectStoreList(Request r) {
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 10));
        String categories = r.param("categories");
        String cityId = r.param("cityId");
        boolean preferential = "1".equals(r.param("isPreferential"));
        Double lat = doubleParam(r, "latitude");
        Double lng = doubleParam(r, "longitude");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < stores().size(); i++) {
            JSONObject store = stores().getJSONObject(i);
            if (!categories.isEmpty() && !categories.equals(store.getString("categories"))) continue;
            if (!cityId.isEmpty() && !cityId.equals(store.getString("city_id"))) continue;
            if (preferential && !"1".equals(store.getString("isPreferential"))) continue;
            JSONObject row = withUrls(store);
            row.remove("coupons");
            if (lat != null && lng != null) {
                row.put("storeDistance", String.valueOf(Math.round(metres(lat, lng,
                        store.getDoubleValue("latitude"), store.getDoubleValue("longitude")))));
            }
            rows.add(row);
        }
        if (lat != null && lng != null && !"0".equals(r.param("sortType"))) {
            rows.sort(Comparator.comparingDouble(o -> o.getDoubleValue("storeDistance")));
        }
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("count", String.valueOf(rows.size()));
        page.put("data", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        return ok(page);
    }

    /** The country/province/city tree: [{innerData: [{id, name, innerData: [{id, name}]}]}]. */
    private JSONObject selectCityList(Request r) {
        JSONArray cities = s.data.getJSONArray("storeCities");
        return ok(cities == null ? new JSONArray() : cities);
    }

    /** One store by id with its coupons as [{url}], or coupons null when it has none. */
    private JSONObject store(Request r) {
        String id = r.param("id");
        for (int i = 0; i < stores().size(); i++) {
            JSONObject store = stores().getJSONObject(i);
            if (id.equals(store.getString("id"))) {
                JSONObject detail = withUrls(store);
                JSONArray urls = store.getJSONArray("coupons");
                JSONArray coupons = null;
                if (urls != null && !urls.isEmpty()) {
                    coupons = new JSONArray();
                    for (int j = 0; j < urls.size(); j++) {
                        JSONObject c = new JSONObject(true);
                        c.put("url", s.url(urls.getString(j)));
                        coupons.add(c);
                    }
                }
                detail.put("coupons", coupons);
                return ok(detail);
            }
        }
        return fail("商家不存在");
    }

    private static int intParam(Request r, String name, int otherwise) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Double doubleParam(Request r, String name) {
        try {
            return Double.valueOf(r.param(name).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
