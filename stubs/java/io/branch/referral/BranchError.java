package io.branch.referral;

/** Stand-in for the Branch SDK's error; the stand-in never fails, so none is made. */
public class BranchError {
}
