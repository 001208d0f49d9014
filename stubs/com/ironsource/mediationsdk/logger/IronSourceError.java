// Stand-in for the ironSource ads SDK: why an ad failed, of which the app reads nothing.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
