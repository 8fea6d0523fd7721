/*
 * Turns the country list fetched for the registration screen into a centered pick list whose
 * chosen entry fills the country field. It also clears the screen's loading flag when the request
 * ends or fails.
 */
package com.galneren.app.user;

import com.lxj.xpopup.XPopup;

import rx.Subscriber;

import java.util.List;

class CountryListSubscriber extends Subscriber<List<String>> {
    final RegisterActivity activity;

    CountryListSubscriber(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.countryLoading = false;
    }

    @Override
    public void onError(Throwable e) {
        activity.countryLoading = false;
        e.printStackTrace();
    }

    @Override
    public void onNext(List<String> countries) {
        // The popup is stored on the activity, so later taps on the country field show it again
        // without another request.
        String[] array = countries.toArray(new String[countries.size()]);
        activity.countryPopup = new XPopup.Builder(activity)
                .asCenterList("Choose country or regions", array,
                        (position, countryName) -> activity.countryField.setText(countryName));
        activity.countryPopup.show();
    }
}
