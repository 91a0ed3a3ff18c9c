package com.norvirex.norvirex.api.request;

/**
 * Request body for profile updates; each constructor fills only its own subset of fields.
 */
public class UpdateProfileRequest {


    private int userId;
    private String name;
    private String cityId;
    private String playingRoleId;
    private String battingHand;
    private String bowlingTypeId;
    private String playerSkill;
    private String email;
    private String dob;
    private String pin;
    private String promoCode;

    /**
     * request for update profile with skill, pin and promo code
     * @param userId
     * @param name
     * @param cityId
     * @param playerSkill
     * @param pin
     * @param promoCode
     */
    public UpdateProfileRequest(int userId, String name, String cityId, String playerSkill, String pin, String promoCode) {
        this.userId = userId;
        this.name = name;
        this.cityId = cityId;
        this.playerSkill = playerSkill;
        this.pin = pin;
        this.promoCode = promoCode;
    }


    /**
     * request for update profile with personal and playing details
     * @param userId
     * @param name
     * @param cityId
     * @param email
     * @param playingRoleId
     * @param battingHand
     * @param bowlingTypeId
     * @param dob
     */
    public UpdateProfileRequest(int userId, String name, String cityId, String email, String playingRoleId, String battingHand, String bowlingTypeId, String dob) {
        this.userId = userId;
        this.name = name;
        this.cityId = cityId;
        this.email = email;
        this.bowlingTypeId = bowlingTypeId;
        this.battingHand = battingHand;
        this.dob = dob;
        this.playingRoleId = playingRoleId;
    }
}
