// Stand-in for the Appflow servers (event, IAP, attribution and push services), for tests and local
// runs: a small gRPC server on 127.0.0.1 keeping everything in memory. It checks the app's bearer
// token, stores events, attribution reports, device tokens and user info, serves an app config and
// in-app messages from its own data, verifies receipts with the Play Billing stand-in, and answers
// with real gRPC status codes. Run it alone with: java appflowserver.AppflowStandInServer [port]
package appflowserver;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import appflow.attribution.Attribution;
import appflow.attribution.AttributionGrpc;
import appflow.push_notification.Notification;
import appflow.push_notification.PushNotificationGrpc;
import iap.IAPServiceGrpc;
import iap.IapIap;
import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;
import protocol.EventOuterClass;
import protocol.EventdGrpc;

public final class AppflowStandInServer {
    /** The access token the app ships in assets/appflow-app-token.json. */
    public static final String APP_TOKEN = "af-standin-7c1e9a54d2b84f36";

    public final List<EventOuterClass.EventRequest> events = new ArrayList<>();
    public final List<Attribution.GetAttributionRequest> attributions = new ArrayList<>();
    public final List<IapIap.UploadUserInfoRequest> userInfos = new ArrayList<>();
    /** Device id -> its latest FCM token. */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    /** In-app message id -> the message served for it. */
    public final Map<String, Notification.InAppMessage> inAppMessages = new LinkedHashMap<>();
    /** Product id -> the entitlement it gives. */
    public final Map<String, String> entitlementOfProduct = new LinkedHashMap<>();
    private final Map<String, IapIap.Subscriber.Builder> subscribers = new LinkedHashMap<>();
    public volatile IapIap.GetAppConfigResponse appConfig;

    private final Server server;

    private AppflowStandInServer(int port) {
        entitlementOfProduct.put("gold_monthly", "gold");
        entitlementOfProduct.put("silver_monthly", "silver");
        appConfig = IapIap.GetAppConfigResponse.newBuilder()
                .setWelcomePage("<html><body><h1>Welcome</h1><p>Help your family from afar.</p></body></html>")
                .setPaywallPage(PAYWALL_PAGE)
                .addProductIds("gold_monthly").addProductIds("silver_monthly")
                .build();
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(new Events(), new TokenCheck()))
                .addService(ServerInterceptors.intercept(new Iap(), new TokenCheck()))
                .addService(ServerInterceptors.intercept(new Attributions(), new TokenCheck()))
                .addService(ServerInterceptors.intercept(new Push(), new TokenCheck()))
                .build();
    }

    /** Starts a server on 127.0.0.1:[port]; stop it with [stop]. */
    public static AppflowStandInServer start(int port) throws IOException {
        AppflowStandInServer standIn = new AppflowStandInServer(port);
        standIn.server.start();
        return standIn;
    }

    public void stop() throws InterruptedException {
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }

    public synchronized List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (EventOuterClass.EventRequest event : events) names.add(event.getEvent().getName());
        return names;
    }

    /** What GetSubscriber answers for this user now (empty when unknown). */
    public synchronized IapIap.Subscriber subscriber(String appUserId) {
        IapIap.Subscriber.Builder subscriber = subscribers.get(appUserId);
        return subscriber == null ? IapIap.Subscriber.getDefaultInstance() : subscriber.build();
    }

    /** Gives [appUserId] the active entitlement [entitlementId], as a purchase on another device would. */
    public synchronized void grantEntitlement(String appUserId, String entitlementId) {
        subscriberOf(appUserId).addEntitlements(IapIap.Entitlement.newBuilder().setId(entitlementId).setIsActive(true));
    }

    private IapIap.Subscriber.Builder subscriberOf(String appUserId) {
        IapIap.Subscriber.Builder subscriber = subscribers.get(appUserId);
        if (subscriber == null) {
            subscriber = IapIap.Subscriber.newBuilder().setAppUserId(appUserId);
            subscribers.put(appUserId, subscriber);
        }
        return subscriber;
    }

    private static <T> void reply(StreamObserver<T> observer, T value) {
        observer.onNext(value);
        observer.onCompleted();
    }

    private static void fail(StreamObserver<?> observer, Status status, String description) {
        observer.onError(status.withDescription(description).asRuntimeException());
    }

    /** Every call needs "Authorization: bearer APP_TOKEN". */
    private static final class TokenCheck implements ServerInterceptor {
        private static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);

        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            if (!("bearer " + APP_TOKEN).equals(headers.get(AUTHORIZATION))) {
                call.close(Status.UNAUTHENTICATED.withDescription("bad or missing access token"), new Metadata());
                return new ServerCall.Listener<Q>() {};
            }
            return next.startCall(call, headers);
        }
    }

    private final class Events extends EventdGrpc.EventdImplBase {
        @Override
        public void fireEvent(EventOuterClass.EventRequest request, StreamObserver<EventOuterClass.EventResponse> observer) {
            if (request.getEvent().getName().isEmpty()) {
                fail(observer, Status.INVALID_ARGUMENT, "event name is empty");
                return;
            }
            synchronized (AppflowStandInServer.this) {
                events.add(request);
            }
            reply(observer, EventOuterClass.EventResponse.newBuilder().setStatus(true).build());
        }
    }

    private final class Iap extends IAPServiceGrpc.IAPServiceImplBase {
        @Override
        public void getAppConfig(IapIap.GetAppConfigRequest request, StreamObserver<IapIap.GetAppConfigResponse> observer) {
            reply(observer, appConfig);
        }

        /** A receipt counts when the store knows its token: the user then has the product's entitlement. */
        @Override
        public void verifyReceipt(IapIap.ReceiptRequest request, StreamObserver<IapIap.Subscriber> observer) {
            Purchase purchase = BillingStandIn.findPurchase(request.getReceipt());
            if (purchase == null || request.getAppUserId().isEmpty()) {
                fail(observer, Status.INVALID_ARGUMENT, "unknown receipt or user");
                return;
            }
            String productId = purchase.getProducts().get(0);
            IapIap.Subscriber answer;
            synchronized (AppflowStandInServer.this) {
                IapIap.Subscriber.Builder subscriber = subscriberOf(request.getAppUserId());
                boolean known = false;
                for (IapIap.Subscription subscription : subscriber.getSubscriptionsList()) {
                    known |= subscription.getPurchaseToken().equals(request.getReceipt());
                }
                if (!known) {
                    subscriber.addSubscriptions(IapIap.Subscription.newBuilder().setProductId(productId).setPurchaseToken(request.getReceipt()));
                    String entitlement = entitlementOfProduct.get(productId);
                    if (entitlement != null) {
                        subscriber.addEntitlements(IapIap.Entitlement.newBuilder().setId(entitlement).setProductId(productId).setIsActive(true));
                    }
                }
                answer = subscriber.build();
            }
            reply(observer, answer);
        }

        @Override
        public void getSubscriber(IapIap.SubscriberRequest request, StreamObserver<IapIap.Subscriber> observer) {
            IapIap.Subscriber answer;
            synchronized (AppflowStandInServer.this) {
                IapIap.Subscriber.Builder subscriber = subscribers.get(request.getAppUserId());
                answer = subscriber == null ? null : subscriber.build();
            }
            if (answer == null) fail(observer, Status.NOT_FOUND, "no subscriber " + request.getAppUserId());
            else reply(observer, answer);
        }

        @Override
        public void uploadUserInfo(IapIap.UploadUserInfoRequest request, StreamObserver<IapIap.UploadUserInfoResponse> observer) {
            synchronized (AppflowStandInServer.this) {
                userInfos.add(request);
            }
            reply(observer, IapIap.UploadUserInfoResponse.getDefaultInstance());
        }
    }

    private final class Attributions extends AttributionGrpc.AttributionImplBase {
        @Override
        public void getAttribution(Attribution.GetAttributionRequest request, StreamObserver<Attribution.GetAttributionResponse> observer) {
            synchronized (AppflowStandInServer.this) {
                attributions.add(request);
            }
            reply(observer, Attribution.GetAttributionResponse.newBuilder().setStatus(true).build());
        }
    }

    private final class Push extends PushNotificationGrpc.PushNotificationImplBase {
        @Override
        public void uploadDeviceToken(Notification.UploadDeviceTokenRequest request, StreamObserver<Notification.UploadDeviceTokenResponse> observer) {
            if (request.getDeviceToken().isEmpty()) {
                fail(observer, Status.INVALID_ARGUMENT, "device token is empty");
                return;
            }
            synchronized (AppflowStandInServer.this) {
                deviceTokens.put(request.getDeviceId(), request.getDeviceToken());
            }
            reply(observer, Notification.UploadDeviceTokenResponse.getDefaultInstance());
        }

        @Override
        public void getInAppMessage(Notification.GetInAppMessageRequest request, StreamObserver<Notification.InAppMessage> observer) {
            Notification.InAppMessage message;
            synchronized (AppflowStandInServer.this) {
                message = inAppMessages.get(request.getId());
            }
            if (message == null) fail(observer, Status.NOT_FOUND, "no in-app message " + request.getId());
            else reply(observer, message);
        }
    }

    /** Lists the products from Imp.getSkuDetails(), buys with Imp.purchase and shows purchaseCallback's answer. */
    static final String PAYWALL_PAGE = "<html><body><h1>Go further</h1><ul id=\"products\"></ul><p id=\"result\"></p>"
            + "<script>"
            + "var skus = JSON.parse(Imp.getSkuDetails());"
            + "skus.forEach(function (s) {"
            + " var li = document.createElement('li');"
            + " li.textContent = s.title + ' - ' + s.subscriptionOfferDetails[0].pricingPhases.pricingPhaseList[0].formattedPrice + (s.active ? ' (active)' : '');"
            + " li.onclick = function () { Imp.log('buy ' + s.productId); Imp.purchase(s.productId); };"
            + " document.getElementById('products').appendChild(li);"
            + "});"
            + "function purchaseCallback(sku, ok) { document.getElementById('result').textContent = sku + (ok ? ' bought' : ' not bought'); }"
            + "</script></body></html>";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 47615;
        AppflowStandInServer standIn = start(port);
        System.out.println("Appflow stand-in server on 127.0.0.1:" + port);
        standIn.server.awaitTermination();
    }
}
