/*
 * JNI glue to Debian's link-grammar (liblinkGrammarLIB.so): the native methods of
 * language.LInterface.
 * getSentenceStructure returns link-grammar's bracket constituent tree ("[S [NP The customer NP]
 * [VP checks VP] S] ") with every leaf replaced by the input word it came from: split-off tokens
 * ("'s", "!") are folded back into their word and missing words put back, so the tree holds
 * exactly one word per input word (words are separated by blanks and []{}), in input order. Every
 * token is followed by one space; a sentence that can't be parsed gives "".
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include <link-grammar/link-includes.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Dictionary dict = NULL;
static Parse_Options opts = NULL;

/* Prints link-grammar's errors, drops its notices (such as the locale fallback). */
static void quiet(lg_errinfo *ei, void *data)
{
	(void)data;
	if (ei->severity <= lg_Error)
		fprintf(stderr, "link-grammar: %s: %s", ei->severity_label, ei->text);
}

static int is_sep(char c)
{
	return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == '\v'
		|| c == '[' || c == ']' || c == '{' || c == '}';
}

/* Call with lock held. The handler is per thread in link-grammar, so it is set on every call. */
static void init_locked(void)
{
	lg_error_set_handler(quiet, NULL);
	if (dict != NULL)
		return;
	dict = dictionary_create_lang("en");
	if (dict == NULL)
		return;
	opts = parse_options_create();
	parse_options_set_verbosity(opts, 0);
	parse_options_set_spell_guess(opts, 0);
	parse_options_set_max_parse_time(opts, 10);
}

static void end_locked(void)
{
	if (dict != NULL) {
		parse_options_delete(opts);
		dictionary_delete(dict);
	}
	opts = NULL;
	dict = NULL;
}

/* Call with lock held and dict loaded. Returns a malloc'd string. */
static char *structure(const char *input)
{
	size_t len = strlen(input), i, size, leaf, num;
	int found;
	char *text = strdup(input), *out = NULL, *tree, *tok, *save;
	size_t *start = malloc((len + 1) * sizeof(size_t)), *end = malloc((len + 1) * sizeof(size_t));
	size_t nwords = 0, next = 0, w;
	Sentence sent = NULL;
	Linkage lk = NULL;
	FILE *f;

	/* the input words; the parser gets the text with []{} blanked out */
	for (i = 0; i < len; i++) {
		if (is_sep(text[i])) {
			text[i] = ' ';
		} else {
			if (i == 0 || text[i - 1] == ' ')
				start[nwords] = i;
			if (i + 1 == len || is_sep(text[i + 1]))
				end[nwords++] = i + 1;
		}
	}

	if (nwords > 0)
		sent = sentence_create(text, dict);
	if (sent != NULL) {
		parse_options_set_min_null_count(opts, 0);
		parse_options_set_max_null_count(opts, 0);
		found = sentence_parse(sent, opts) > 0;
		if (!found) {
			parse_options_set_min_null_count(opts, 1);
			parse_options_set_max_null_count(opts, sentence_length(sent));
			found = sentence_parse(sent, opts) > 0;
		}
		if (found)
			lk = linkage_create(0, sent, opts);
	}
	if (lk != NULL) {
		tree = linkage_print_constituent_tree(lk, BRACKET_TREE);
		num = linkage_get_num_words(lk);
		f = open_memstream(&out, &size);
		/* leaf k is linkage word k + 1 (word 0 is LEFT-WALL, the last RIGHT-WALL) */
		leaf = 1;
		for (tok = strtok_r(tree, " \n", &save); tok != NULL; tok = strtok_r(NULL, " \n", &save)) {
			if (tok[0] == '[' || tok[strlen(tok) - 1] == ']') {
				fprintf(f, "%s ", tok);
				continue;
			}
			if (leaf + 1 >= num)
				continue;
			i = linkage_get_word_byte_start(lk, leaf++);
			for (w = 0; w < nwords && !(start[w] <= i && i < end[w]); w++)
				;
			/* the input word, after any word the parser left out; a token of a word already
			   written is dropped */
			for (; w < nwords && next <= w; next++)
				fprintf(f, "%.*s ", (int)(end[next] - start[next]), input + start[next]);
		}
		for (; next < nwords; next++)
			fprintf(f, "%.*s ", (int)(end[next] - start[next]), input + start[next]);
		fclose(f);
		linkage_free_constituent_tree_str(tree);
		linkage_delete(lk);
	}
	if (sent != NULL)
		sentence_delete(sent);
	free(text);
	free(start);
	free(end);
	return out != NULL ? out : strdup("");
}

static jstring get_structure(JNIEnv *env, jstring jsentence)
{
	const char *input = (*env)->GetStringUTFChars(env, jsentence, NULL);
	char *out;
	jstring result;

	pthread_mutex_lock(&lock);
	init_locked();
	out = dict != NULL ? structure(input) : strdup("");
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, jsentence, input);
	result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}

JNIEXPORT void JNICALL Java_language_LInterface_initLinkGrammar(JNIEnv *env, jclass cls)
{
	(void)env;
	(void)cls;
	pthread_mutex_lock(&lock);
	init_locked();
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_language_LInterface_endLinkGrammar(JNIEnv *env, jclass cls)
{
	(void)env;
	(void)cls;
	pthread_mutex_lock(&lock);
	end_locked();
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL Java_language_LInterface_getSentenceStructure(JNIEnv *env, jclass cls,
									jstring sentence)
{
	(void)cls;
	return get_structure(env, sentence);
}
