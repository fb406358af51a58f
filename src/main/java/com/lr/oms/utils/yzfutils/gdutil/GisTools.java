/*
 * Computes the great-circle distance between two longitude/latitude points with the haversine
 * formula on a sphere of radius 6378137, returning metres rounded to four decimals.
 */
package com.lr.oms.utils.yzfutils.gdutil;

/**
 * 经纬度工具类
 *
 */
public class GisTools {
    /**
     * 计算两点的经纬度的距离
     *
     * @param dblLong1
     * @param dblLat1
     * @param dblLong2
     * @param dblLat2
     * @return
     */
    public static double getTwoPointLngLatDistance(double dblLong1, double dblLat1, double dblLong2, double dblLat2) {
        double EARTH_RADIUS = 6378137.0;//地球半径
        double radLat1 = rad(dblLat1);
        double radLat2 = rad(dblLat2);
        double a = rad(dblLat1 - dblLat2);
        double b = rad(dblLong1 - dblLong2);
        // Longitude comes before latitude in the arguments. Example: two points one degree of
        // latitude apart on one meridian give a = 0.0174533 rad and b = 0, so the result is a ×
        // 6378137 ≈ 111319.49 m.
        double dblDistance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        dblDistance = dblDistance * EARTH_RADIUS;
        // Scaling by 10000, rounding and dividing back keeps four decimals, e.g. 111319.490793
        // becomes 111319.4908.
        dblDistance = Math.round(dblDistance * 10000) / 10000.0;

        return dblDistance;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
