/*
 * Holds the same authority string as DataProvider.AUTHORITIES.
 */
package zm.mobile.base;

public interface Config {
	String  DATAPROVIDER_AUTHORITIES = "zm.mobile.provider.DataProvider.new_site_95195";
}
