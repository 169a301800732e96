/*
 * JNI glue to Debian's WordNet morphology (libMorphLIB.so): language.LMorph.getMorph.
 * For each input word (words are separated by blanks and []{}, as in lg_jni.c) it writes the word
 * itself or, when WordNet's morphstr() knows a base form (tried as verb, noun, then adjective),
 * stem+suffix: "checks" gives "check+s", "is" gives "be+is". Same order and count as the input,
 * separated by single spaces.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#include <wn.h>

/* morphstr() copies the word into a fixed buffer; longer words are not looked up */
#define MAX_WORD 100

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int wordnet = -1; /* -1 not started, 0 failed, 1 ready */

static int is_sep(char c)
{
	return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == '\v'
		|| c == '[' || c == ']' || c == '{' || c == '}';
}

static int is_punct(char c)
{
	return (c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`')
		|| (c >= '{' && c <= '~');
}

/* Writes one word (len bytes at word), with lock held. */
static void morph_word(FILE *f, const char *word, size_t len)
{
	size_t a = 0, b = len, k;
	int pos[3] = { VERB, NOUN, ADJ };
	char core[MAX_WORD + 1], *stem = NULL;

	/* the word without its surrounding punctuation */
	while (a < b && is_punct(word[a]))
		a++;
	while (b > a && is_punct(word[b - 1]))
		b--;
	if (wordnet == 1 && b > a && b - a <= MAX_WORD) {
		memcpy(core, word + a, b - a);
		core[b - a] = '\0';
		for (k = 0; k < 3 && stem == NULL; k++)
			stem = morphstr(core, pos[k]);
	}
	if (stem == NULL || strcasecmp(stem, core) == 0) {
		fwrite(word, 1, len, f);
		return;
	}
	fwrite(word, 1, a, f);
	k = strlen(stem);
	if (strncasecmp(stem, core, k) == 0)
		fprintf(f, "%.*s+%s", (int)k, core, core + k);
	else
		fprintf(f, "%s+%s", stem, core);
	fwrite(word + b, 1, len - b, f);
}

JNIEXPORT jstring JNICALL Java_language_LMorph_getMorph(JNIEnv *env, jclass cls, jstring jsentence)
{
	const char *input = (*env)->GetStringUTFChars(env, jsentence, NULL);
	size_t i = 0, j, size;
	int first = 1;
	char *out = NULL;
	FILE *f = open_memstream(&out, &size);
	jstring result;

	(void)cls;
	pthread_mutex_lock(&lock);
	if (wordnet == -1)
		wordnet = wninit() == 0;
	for (;;) {
		while (input[i] != '\0' && is_sep(input[i]))
			i++;
		if (input[i] == '\0')
			break;
		for (j = i; input[j] != '\0' && !is_sep(input[j]); j++)
			;
		if (!first)
			fputc(' ', f);
		first = 0;
		morph_word(f, input + i, j - i);
		i = j;
	}
	pthread_mutex_unlock(&lock);
	fclose(f);
	(*env)->ReleaseStringUTFChars(env, jsentence, input);
	result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}
