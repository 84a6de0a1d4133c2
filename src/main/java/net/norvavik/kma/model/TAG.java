/*
 * Lists the part-of-speech tag names that morphemes are tested against; Sentences.toJson(String)
 * resolves a name through valueOf, and Word checks constants such as JX, S, J, EM, EF and EC.
 */
package net.norvavik.kma.model;

/**
 * valueOf is case-sensitive and needs the exact constant name, underscores included.
 */
public enum TAG {
	A, AP, AP_AJT, AP_CMP, AP_MOD, AP_OBJ, AP_PRN, AP_SBJ, AX, BLK, D, DN, DP, DP_AJT, DP_CNJ, DP_MOD, E, EC, ECD, ECS, EF, EFA, EFI, EFO, EFQ, EFR, EM, EML, EMO, EP, EPP, EPT, ET, ETM, ETN, FIR, I, IC, IP, IP_CMP, IP_INT, IP_OBJ, J, JC, JK, JKB, JKC, JKG, JKO, JKQ, JKS, JKV, JX, L, LAST, LP, LP_AJT, LP_CMP, LP_OBJ, LP_SBJ, L_PRN, M, MA, MAG, MAJ, MM, N, NA, NF, NN, NNB, NNG, NNP, NP, NP_AJT, NP_CMP, NP_CNJ, NP_INT, NP_MOD, NP_OBJ, NP_PRN, NP_SBJ, NR, NV, PPN, PPN_OBJ, Q, Q_AJT, Q_CMP, Q_MOD, Q_OBJ, Q_SBJ, R, R_PRN, S, SA, SE, SF, SH, SL, SN, SO, SP, SPC, SS, SW, SZ, S_AJT, S_CMP, S_CNJ, S_INT, S_MOD, S_OBJ, S_PRN, S_SBJ, TEL, U, UM, UNA, UNK, V, VA, VC, VCN, VCP, VNP, VNP_AJT, VNP_CMP, VNP_CNJ, VNP_INT, VNP_MOD, VNP_OBJ, VNP_PRN, VNP_SBJ, VP, VP_AJT, VP_CMP, VP_CNJ, VP_INT, VP_MOD, VP_OBJ, VP_PRN, VP_SBJ, VV, VX, X, XP, XPN, XPV, XR, XS, XSA, XSN, XSV, X_AJT, X_CMP, X_CNJ, X_MOD, X_OBJ, X_SBJ
}
