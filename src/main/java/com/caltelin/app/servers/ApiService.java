/*
 * Declares every backend call as a Retrofit interface. Each method sends a form-encoded POST to a
 * PHP script named relative to the base URL, and each @Field becomes one name-value pair in the
 * body. A method returns an unsent Call, which the caller must execute or enqueue. Almost every
 * request carries deviceId to identify the client. The cart calls build on one another: later ones
 * repeat the prescription, pharmacy, delivery address and payment ids chosen in earlier steps, so
 * those values must be kept between screens.
 */
package com.caltelin.app.servers;

import com.caltelin.app.account.editProfiles.model.response.wrapper.UpdateProfileResponse;
import com.caltelin.app.account.manageOrders.models.AllOrderResponse;
import com.caltelin.app.addreess.addDeliveryAddress.model.response.wrapper.AddDeliveryAddressResponse;
import com.caltelin.app.addreess.model.response.wrapper.DeliveryAddreassListResponse;
import com.caltelin.app.cartOperation.getAllOrders.model.response.wrapper.OrderResponse;
import com.caltelin.app.home.checkOrderInCart.model.response.wrapper.CheckOrderInCartResponse;
import com.caltelin.app.login.model.response.wrapper.LoginResponse;
import com.caltelin.app.notifications.models.response.wrapper.NotificationListResponse;
import com.caltelin.app.paymentMethod.model.response.wrapper.PaymentMethodResponse;
import com.caltelin.app.preferedLocation.model.response.wrapper.AreaListResponse;
import com.caltelin.app.preferedLocation.model.response.wrapper.CityListResponse;
import com.caltelin.app.preferedLocation.model.response.wrapper.CustomerAreaResponse;
import com.caltelin.app.reviewOrder.model.response.wrapper.ReviewOrderResponse;
import com.caltelin.app.searchPharamacy.addPharmacy.model.response.wrapper.AddPharmacyResponse;
import com.caltelin.app.searchPharamacy.model.response.wrapper.PharmacyListResponse;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;
import com.caltelin.app.uploadPrescription.model.response.wrapper.UploadPrescriptionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Lists the orders in this device's cart.
     */
    @POST("getAllOrderInCart.php")
    @FormUrlEncoded
    Call<OrderResponse> getAllOrderInCart(
            @Field("deviceId") String deviceId
    );

    /**
     * Takes only the device id and returns the city list.
     */
    @POST("getCities.php")
    @FormUrlEncoded
    Call<CityListResponse> getCityList(
            @Field("deviceId") String deviceId
    );

    /**
     * Returns the areas for the city id given.
     */
    @POST("getAreaListByCityId.php")
    @FormUrlEncoded
    Call<AreaListResponse> getAreaListByCityId(
            @Field("deviceId") String deviceId,
            @Field("cityId") String cityId
    );

    /**
     * Same four fields as updateCustomerArea; the two differ only in the script they post to. The
     * fcmKey travels with the location.
     */
    @POST("saveCustomerArea.php")
    @FormUrlEncoded
    Call<CustomerAreaResponse> saveCustomerArea(
            @Field("deviceId") String deviceId,
            @Field("cityId") String cityId,
            @Field("areaId") String areaId,
            @Field("fcmKey") String fcmKey
    );

    @POST("updateCustomerArea.php")
    @FormUrlEncoded
    Call<CustomerAreaResponse> updateCustomerArea(
            @Field("deviceId") String deviceId,
            @Field("cityId") String cityId,
            @Field("areaId") String areaId,
            @Field("fcmKey") String fcmKey
    );

    /**
     * Sends all nine address fields as strings, including pincode and mobile, so the caller
     * formats any numbers.
     */
    @POST("saveDeliveryAddress.php")
    @FormUrlEncoded
    Call<DefaultResponse> saveDeliveryAddress(
            @Field("deviceId") String deviceId,
            @Field("custName") String custName,
            @Field("cityId") String cityId,
            @Field("areaId") String areaId,
            @Field("custHouseNo") String custHouseNo,
            @Field("custStreetName") String custStreetName,
            @Field("custLandmark") String custLandmark,
            @Field("custPincode") String custPincode,
            @Field("custMobile") String custMobile
    );

    /**
     * Same field set as saveDeliveryAddress, posted to the update script instead.
     */
    @POST("updateDeliveryAddress.php")
    @FormUrlEncoded
    Call<DefaultResponse> updateDeliveryAddress(
            @Field("deviceId") String deviceId,
            @Field("custName") String custName,
            @Field("cityId") String cityId,
            @Field("areaId") String areaId,
            @Field("custHouseNo") String custHouseNo,
            @Field("custStreetName") String custStreetName,
            @Field("custLandmark") String custLandmark,
            @Field("custPincode") String custPincode,
            @Field("custMobile") String custMobile
    );

    /**
     * Registers an account from name, email, mobile number and password, tied to the device id.
     */
    @POST("addAccount.php")
    @FormUrlEncoded
    Call<DefaultResponse> addAccount(
            @Field("deviceId") String deviceId,
            @Field("customerName") String customerName,
            @Field("customerEmail") String customerEmail,
            @Field("customerMobileNo") String customerMobileNo,
            @Field("customerPassword") String customerPassword
    );

    /**
     * Posts the device id together with a key under the fcmKey field.
     */
    @POST("getFcmKey.php")
    @FormUrlEncoded
    Call<DefaultResponse> getFcmKey(
            @Field("deviceId") String deviceId,
            @Field("fcmKey") String fcmKey
    );

    /**
     * Both an email field and a mobile-number field go out on every login, next to the password.
     * The mobile field is named customerMobileNumber here, while other calls use customerMobileNo.
     */
    @POST("login.php")
    @FormUrlEncoded
    Call<LoginResponse> login(
            @Field("deviceId") String deviceId,
            @Field("customerEmail") String customerEmail,
            @Field("customerMobileNumber") String customerMobileNumber,
            @Field("customerPassword") String customerPassword
    );

    /**
     * Coordinates and radius are sent as strings, so the caller decides their text format.
     */
    @POST("fetchPharmacyListByLocation.php")
    @FormUrlEncoded
    Call<PharmacyListResponse> fetchPharmacyListByLocation(
            @Field("deviceId") String deviceId,
            @Field("lat") String lat,
            @Field("lng") String lng,
            @Field("radius") String radius
    );

    /**
     * First cart step: links a prescription to a pharmacy for this device.
     */
    @POST("saveToCartPharmacy.php")
    @FormUrlEncoded
    Call<AddPharmacyResponse> saveToCartPharmacy(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("pharmacyId") String pharmacyId
    );

    @POST("getDeliveryAddress.php")
    @FormUrlEncoded
    Call<DeliveryAddreassListResponse> getDeliveryAddress(
            @Field("deviceId") String deviceId
    );

    /**
     * Second cart step: the same ids plus the chosen delivery address.
     */
    @POST("saveToCartDeliveryAddress.php")
    @FormUrlEncoded
    Call<AddDeliveryAddressResponse> saveToCartDeliveryAddress(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("pharmacyId") String pharmacyId,
            @Field("deliveryAddressId") String deliveryAddressId
    );

    /**
     * Third cart step: adds the payment method type to the ids from the earlier steps.
     */
    @POST("saveToCartPaymentMethod.php")
    @FormUrlEncoded
    Call<PaymentMethodResponse> saveToCartPaymentMethodType(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("pharmacyId") String pharmacyId,
            @Field("deliveryAddressId") String deliveryAddressId,
            @Field("paymentMethodType") String paymentMethodType
    );

    /**
     * Takes the same five fields as the payment step and returns the order for review.
     */
    @POST("reviewOrder.php")
    @FormUrlEncoded
    Call<ReviewOrderResponse> reviewOrder(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("pharmacyId") String pharmacyId,
            @Field("deliveryAddressId") String deliveryAddressId,
            @Field("paymentMethodType") String paymentMethodType
    );

    /**
     * placedBy and dateTime are free text; the caller supplies the timestamp format.
     */
    @POST("cancelOrder.php")
    @FormUrlEncoded
    Call<DefaultResponse> cancelOrder(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("placedBy") String placedBy,
            @Field("dateTime") String dateTime
    );

    /**
     * Same fields as cancelOrder plus the pharmacy id.
     */
    @POST("placeOrder.php")
    @FormUrlEncoded
    Call<DefaultResponse> placeOrder(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("placedBy") String placedBy,
            @Field("dateTime") String dateTime,
            @Field("pharmacyId") String pharmacyId
    );

    /**
     * Sends the full set of cart ids together with the customer id.
     */
    @POST("addToCart.php")
    @FormUrlEncoded
    Call<DefaultResponse> addToCart(
            @Field("deviceId") String deviceId,
            @Field("prescriptionId") String prescriptionId,
            @Field("pharmacyId") String pharmacyId,
            @Field("deliveryAddressId") String deliveryAddressId,
            @Field("paymentMethodType") String paymentMethodType,
            @Field("customerId") String customerId
    );


    /**
     * The image travels as a text form field, so it must already be encoded as a string before the
     * call; form encoding escapes it in the body.
     */
    @POST("uploadPrescription.php")
    @FormUrlEncoded
    Call<UploadPrescriptionResponse> uploadPrescription(
            @Field("deviceId") String deviceId,
            @Field("prescriptionImage") String prescriptionImage,
            @Field("orderType") String orderType,
            @Field("orderQuantity") String orderQuantity,
            @Field("termsConditions") String termsConditions,
            @Field("additionalNotes") String additionalNotes,
            @Field("pharmacyId") String pharmacyId
    );

    /**
     * Returns this device's order history.
     */
    @POST("getAllOrderById.php")
    @FormUrlEncoded
    Call<AllOrderResponse> getAllOrderById(
            @Field("deviceId") String deviceId
    );

    /**
     * Returns the cart order count for this device.
     */
    @POST("getOrderCountInCartByDeviceId.php")
    @FormUrlEncoded
    Call<CheckOrderInCartResponse> getOrderCountInCartByDeviceId(
            @Field("deviceId") String deviceId
    );

    /**
     * Old and new passwords go in the same request, keyed by the mobile number.
     */
    @POST("changePassword.php")
    @FormUrlEncoded
    Call<DefaultResponse> changePassword(
            @Field("deviceId") String deviceId,
            @Field("customerMobileNo") String customerMobileNo,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword
    );

    /**
     * Identifies the customer by customerId, and sends name, email and mobile number as the new
     * values.
     */
    @POST("updateProfile.php")
    @FormUrlEncoded
    Call<UpdateProfileResponse> updateProfile(
            @Field("deviceId") String deviceId,
            @Field("customerId") String customerId,
            @Field("name") String name,
            @Field("email") String email,
            @Field("mobileNumber") String mobileNumber
    );

    @POST("getAllNotificationById.php")
    @FormUrlEncoded
    Call<NotificationListResponse> getAllNotificationById(
            @Field("userId") String userId
    );

    /**
     * Identifies the account by mobile number alone, together with the device id.
     */
    @POST("forgotPassword.php")
    @FormUrlEncoded
    Call<DefaultResponse> forgotPassword(
            @Field("deviceId") String deviceId,
            @Field("customerMobileNo") String customerMobileNo
    );
}
