/*
 * Stand-in for the native business.CRecocaseLogic.analyse, the C side of the Prolog sentence
 * analyser, which can't be had. It does nothing and writes no files, so analyseSentence returns
 * normally. Linked into liblinkGrammarLIB.so by src/main/c/Makefile.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_business_CRecocaseLogic_analyse(JNIEnv *env, jclass cls,
							    jstring resultFileName,
							    jstring dictionaryFileName,
							    jstring actorS,
							    jstring finalResultFileName,
							    jstring wordsFileName)
{
	(void)env;
	(void)cls;
	(void)resultFileName;
	(void)dictionaryFileName;
	(void)actorS;
	(void)finalResultFileName;
	(void)wordsFileName;
}
