/*
 * Turns a scanned UBCode into a Scan by sending a matching-scenario GraphQL query to the
 * "scenario" service. Each subscription to the Single returned by submitEvent gathers the last
 * known location and system details, builds the query and a fresh Apollo client, and sends the
 * query. The response is mapped into a Scan through the two conversion helpers below. Errors of
 * type OpenBleamServicesException are also published on ServiceRxBus as
 * OnScenarioSubmitEventErrorEvent. One shared instance is handed out by getInstance.
 */
package com.jalrilio.openbleam.services.scenario;

import android.location.Location;
import android.os.Build;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.rx2.Rx2Apollo;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters;
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.MatchingScenarioQuery;
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.CustomType;
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.GeoLocationData;
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.SystemInfoData;
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.SystemType;
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.data.model.Bleam;
import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.data.model.Thing;
import com.jalrilio.openbleam.services.common.event.ServiceRxBus;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;
import com.jalrilio.openbleam.services.common.utils.DateUtils;
import com.jalrilio.openbleam.services.common.utils.SystemUtils;
import com.jalrilio.openbleam.services.location.OpenBleamLocation;
import com.jalrilio.openbleam.services.scenario.event.OnScenarioSubmitEventErrorEvent;
import com.jalrilio.openbleam.services.store.OpenBleamStore;

import io.reactivex.Single;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * OpenBleamScenario is a convenient class used to access Scenario resources.
 *
 * <p>Example :</p>
 * <pre>
 *   OpenBleamScenario openBleamScenario = OpenBleamScenario.getInstance();
 *   openBleamScenario.submitEvent("ubcodetoscan");
 * </pre>
 */
public class OpenBleamScenario extends OpenBleamServices implements OpenBleamScenarioContract {
    static final Logger LOG = Adele.getLogger(OpenBleamScenario.class.getName());

    private static OpenBleamScenario INSTANCE;

    /**
     * @return instance of {@link OpenBleamScenario}
     */
    public static OpenBleamScenario getInstance() {
        // Locking on the class object makes concurrent first calls create only one instance.
        synchronized (OpenBleamScenario.class) {
            if (INSTANCE == null) {
                INSTANCE = new OpenBleamScenario();
            }
            return INSTANCE;
        }
    }

    /**
     * Package-private, so code outside this package must go through getInstance.
     */
    OpenBleamScenario() {
    }

    /**
     * Registers decoders for the NXRN and JSON custom scalars on the inherited client builder, so
     * query fields of those types can be read when the response is parsed.
     */
    @Override
    protected void addCustomTypeAdapters() {
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.INSTANCE.NXRN());
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.JSON, ApolloCustomTypeAdapters.INSTANCE.JSON());
    }

	/**
	 * Resolves to "scenario", taken from the BuildConfig in this package, and picks which GraphQL
	 * service the client targets.
	 */
	@Override
	protected String getSubDomain() {
		return BuildConfig.GRAPHQL_SCHEMA;
	}

    /**
     * Tries to submit event to the scenario service associated to the given UBCode. This service will
     * return an Scan object with the scenario information.
     *
     * @param ubCode the UBCode to scan
     * @return a reactive Single with the Scan object
     */
    @Override
    public Single<Scan> submitEvent(final String ubCode) {
        LOG.i();

        // The body runs on every subscription, so each subscriber re-reads the location and sends
        // its own query; nothing happens until someone subscribes.
        return Single.create(subscriber -> {

            // Stays null when no last location is known, and Input.fromNullable then leaves
            // geolocation absent from the query.
            GeoLocationData geolocationData = null;
            final Location lastLocation = OpenBleamLocation.getInstance(sAppContext).getLastLocation();
            if (lastLocation != null) {
                // Vertical accuracy exists only from Android O (API 26), so on older devices it
                // stays null and altitudeAccuracy is sent as absent.
                Double verticalAccuracy = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    verticalAccuracy = (double) lastLocation.getVerticalAccuracyMeters();
                }

                geolocationData = new GeoLocationData(
                        lastLocation.getLatitude(),                      //lat
                        lastLocation.getLongitude(),                     //lon
                        Input.fromNullable(lastLocation.getAltitude()),  //alt
                        Input.fromNullable((double) lastLocation.getAccuracy()),    //accuracy
                        Input.fromNullable(verticalAccuracy),                       //altitudeAccuracy
                        Input.fromNullable(lastLocation.getProvider())              //source
                );
            }

            SystemInfoData systemInfoData = new SystemInfoData(
                    Input.fromNullable(SystemType.ANDROID),
                    Input.fromNullable(SystemUtils.getVersion()),
                    Input.fromNullable(SystemUtils.getBuildNumber()),
                    Input.fromNullable(SystemUtils.getLanguage())
            );

            // The application id and the UBCode are the only non-optional arguments; generateThing
            // is always sent as absent.
            MatchingScenarioQuery submitEventQuery =
                    new MatchingScenarioQuery(getApplicationId(),          //appUUID
                            ubCode,                                 //ubCode
                            Input.fromNullable(DateUtils.getUtcDateTime()), //datetime UTC
                            Input.fromNullable(getUserId()),                //userId
                            Input.fromNullable(systemInfoData),             //system
                            Input.fromNullable(geolocationData),            //geolocation
                            Input.fromNullable(null)                        //generateThing
                    );

			// A new client is built per subscription from the shared builder, and the current
			// subscriber is passed to it.
			final ApolloClient apolloClient = getApolloClientBuilder(subscriber, getSubDomain()).build();

            // The observer is given the outer subscriber and is expected to end it, either with a
            // Scan from onResponseSuccess or with an error.
            Rx2Apollo.from(apolloClient.query(submitEventQuery))
                    .subscribe(new OpenBleamResponseObserver<MatchingScenarioQuery.Data, Scan>(subscriber, OpenBleamServicesException.class) {
                        @Override
                        public void onError(Throwable e) {
                            // The inherited error handling runs first, and only then is the event
                            // posted. Other throwable types are not posted to the bus.
                            super.onError(e);

                            if (e instanceof OpenBleamServicesException) {
                                ServiceRxBus.INSTANCE.publish(new OnScenarioSubmitEventErrorEvent((OpenBleamServicesException) e));
                            }
                        }

                        @Override
                        public void onResponseSuccess(MatchingScenarioQuery.Data data) {
                            try {
                                LOG.d("response data: %s", data.toString());

                                // This getter chain assumes scenario, parameters, both cover nodes
                                // and their links are all present; a null anywhere throws, and the
                                // catch below turns it into an unspecified error.
                                final MatchingScenarioQuery.Scenario scenario = data.getMatchingScenario().getScenario();
                                final MatchingScenarioQuery.CoverDesign coverDesign = scenario.getParameters().getCoverDesign();
                                final String designHref = coverDesign.getNode().getLink().getHref();
                                final String designMd5 = coverDesign.getNode().getMd5();
                                final MatchingScenarioQuery.CoverTemplate coverTemplate = scenario.getParameters().getCoverTemplate();
                                final String templateHref = coverTemplate.getNode().getLink().getHref();
                                final String templateMd5 = coverTemplate.getNode().getMd5();

                                // Missing cover sources become the empty JSON array "[]", so the
                                // Scan always holds a JSON string.
                                final String jsonSources = data.getMatchingScenario().getCoverSources() != null
                                        ? data.getMatchingScenario().getCoverSources().toString()
                                        : "[]";

                                final URI userId = getUserId();
                                // The Bleam is never null because it is built from the UBCode
                                // alone, but the Thing is null when the response carries none.
                                final Bleam bleam = fromSubmitTagScannedEventMutationResponse(ubCode, data.getMatchingScenario().getBleam());
                                final Thing thing = fromSubmitTagScannedEventMutationResponse(
                                        data.getMatchingScenario().getThing()
                                );

                                //create the Scan object response
                                subscriber.onSuccess(new Scan(
                                        new Date(),                     //date
                                        designHref,                     //cover design
                                        designMd5,                      //cover design MD5
                                        templateHref,                   //cover template
                                        templateMd5,                    //cover template MD5
                                        scenario.getParameters().getBindings().toString(), //bindings
                                        jsonSources,                    //sources
                                        userId,                         //user id
                                        getEventId(getTenant()),          //eventId
                                        bleam,                          //Bleam
                                        thing                           //Thing
                                ));

                            } catch (Exception e) {
                                // Any failure while reading the response, including the null cases
                                // above, is reported as one generic error built from the
                                // application context.
                                subscriber.onError(OpenBleamServicesException.unspecifiedError(OpenBleamServices.sAppContext));
                            }
                        }
                    });
        });
    }

    /**
     * Always returns a Bleam holding the scanned UBCode. The external id and image href are filled
     * in only when the response has a bleam, and the href only when that bleam has an image.
     */
    final Bleam fromSubmitTagScannedEventMutationResponse(String ubcode, MatchingScenarioQuery.Bleam data) {
        Bleam bleam = new Bleam(ubcode);

        if (data != null) {
            bleam.setExternalId(data.getExternalId());

            if (data.getImage() != null) {
                bleam.setImageHref(data.getImage().getHref());
            }
        }

        return bleam;
    }

    /**
     * Returns null when the response has no thing. The image URL is resolved through
     * OpenBleamStore only when both an image and a workspace id are present.
     */
    final Thing fromSubmitTagScannedEventMutationResponse(MatchingScenarioQuery.Thing data) {
        if (data != null) {
            final URI workspaceId = data.getWorkspaceId();
            final Thing thing = new Thing(data.getId(), data.getName());
            thing.setWorkspaceId(workspaceId);

            if (data.getImage() != null && data.getWorkspaceId() != null) {
                thing.setImage_url(
                        OpenBleamStore.getInstance().getImageUrl(data.getImage(), workspaceId)
                );
            }

            if (data.getAttributes() != null) {
                Map<String, String> map = new HashMap<>();
                // Keeps only the first value of each attribute and skips attributes with no
                // values. If two attributes share a key, the later one overwrites the earlier.
                for (MatchingScenarioQuery.Attribute attr : data.getAttributes()) {
                    if (!attr.getValues().isEmpty()) {
                        map.put(attr.getKey(), attr.getValues().get(0).getValue());
                    }
                }
                thing.setMetadataAttributes(map);
            }

            return thing;
        } else {
            return null;
        }
    }

    /**
     * The suffix is the first 15 characters of a random UUID: eight hex digits, a dash, four hex
     * digits, a dash and one more hex digit. For example, tenant "acme" gives
     * "nx:tag-scanned-event:acme#1b4e28ba-2fa1-1".
     */
    public static URI getEventId(String tenant) {
        return URI.create(String.format("nx:%s:%s#%s", "tag-scanned-event", tenant, UUID.randomUUID().toString().substring(0, 15)));
    }
}
