/* Stand-in for Baidu's location SDK: the project only names this type for a field that nothing
 * starts. */
package com.baidu.location;

public class LocationClient {
}
